/*
 * Sends and verifies one-time codes by email or phone through a Retrofit client, and reports each
 * outcome as a Kotlin Result instead of throwing. The base URL and anon key are read lazily from
 * BuildConfig, and the Retrofit api is also built lazily, so none of this runs until sendOtpCode
 * or verifyOtpCode first touches api. Both public methods build a request and send the anon key
 * both as apikey and as a Bearer token. Non-2xx error bodies go through parseError to produce the
 * failure message.
 */
package com.example.network

import com.example.BuildConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object SupabaseAuthService {

    /**
     * A blank value, a value containing the template marker, or any Throwable while checking falls
     * back to a fixed URL.
     */
    private val supabaseUrl: String by lazy {
        val rawUrl = BuildConfig.SUPABASE_URL
        val fallback = "https://auth-project.example"
        try {
            if (rawUrl.isNullOrBlank() || rawUrl.contains("your-project-id")) fallback else rawUrl
        } catch (e: Throwable) {
            fallback
        }
    }

    private val supabaseAnonKey: String by lazy {
        val key = BuildConfig.SUPABASE_ANON_KEY
        val fallback = "SUPABASE_ANON_KEY_PLACEHOLDER"
        try {
            if (key.isNullOrBlank() || key.contains("your_supabase_anon_key")) fallback else key
        } catch (e: Throwable) {
            fallback
        }
    }

    private val moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /**
     * Logs the request and response lines at BASIC level for every call made through this client.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        })
        .build()

    /**
     * Because api is lazy and first read inside the callers' try blocks, a failure while building
     * it comes back as a failure Result.
     */
    private val api: SupabaseApi by lazy {
        Retrofit.Builder()
            .baseUrl(supabaseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(SupabaseApi::class.java)
    }

    suspend fun sendOtpCode(email: String?, phone: String?): Result<Unit> {
        return try {
            // Email wins when both are given, and a phone without a leading plus gets +961
            // prepended, so "5551234" becomes "+9615551234".
            val request = if (email != null) {
                OtpRequest(email = email)
            } else if (phone != null) {
                val formattedPhone = if (phone.startsWith("+")) phone else "+961$phone"
                OtpRequest(phone = formattedPhone)
            } else {
                return Result.failure(IllegalArgumentException("Either email or phone must be provided"))
            }

            val authHeader = "Bearer $supabaseAnonKey"
            val response = api.sendOtp(supabaseAnonKey, authHeader, request)

            if (response.isSuccessful) {
                Result.success(Unit)
            } else {
                val errorMsg = parseError(response.errorBody()?.string())
                android.util.Log.e("SupabaseAuth", "Real OTP send failed: $errorMsg")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            android.util.Log.e("SupabaseAuth", "Real OTP send threw exception", e)
            Result.failure(e)
        }
    }

    suspend fun verifyOtpCode(email: String?, phone: String?, token: String, type: String? = null): Result<VerifyResponse> {
        try {
            // Email verification uses the caller's type or falls back to "signup", while phone
            // verification always uses "sms" and ignores type.
            val request = if (email != null) {
                VerifyRequest(type = type ?: "signup", email = email, token = token)
            } else if (phone != null) {
                val formattedPhone = if (phone.startsWith("+")) phone else "+961$phone"
                VerifyRequest(type = "sms", phone = formattedPhone, token = token)
            } else {
                return Result.failure(IllegalArgumentException("Either email or phone must be provided"))
            }

            val authHeader = "Bearer $supabaseAnonKey"
            val response = api.verifyOtp(supabaseAnonKey, authHeader, request)

            // A 2xx reply with no body falls through to the error path, where a null error body
            // yields "An unknown error occurred".
            if (response.isSuccessful) {
                response.body()?.let {
                    return Result.success(it)
                }
            }

            val errorMsg = parseError(response.errorBody()?.string())
            android.util.Log.e("SupabaseAuth", "Real OTP verify failed: $errorMsg")
            return Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            android.util.Log.e("SupabaseAuth", "Exception during OTP verification", e)
            return Result.failure(e)
        }
    }

    private fun parseError(errorJson: String?): String {
        if (errorJson.isNullOrBlank()) return "An unknown error occurred"
        return try {
            val adapter = moshi.adapter(SupabaseError::class.java)
            val error = adapter.fromJson(errorJson)
            // Prefers message, then msg, then error_description. Malformed JSON lands in the catch
            // and returns the raw text after "Auth failed: ".
            error?.message ?: error?.msg ?: error?.error_description ?: "Authentication request failed"
        } catch (e: Exception) {
            "Auth failed: $errorJson"
        }
    }
}
