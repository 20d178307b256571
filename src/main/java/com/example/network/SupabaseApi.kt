/*
 * Retrofit declarations for two POST calls under auth/v1, each taking an apikey header, an
 * Authorization header and a JSON body.
 */
package com.example.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SupabaseApi {

    @POST("auth/v1/otp")
    suspend fun sendOtp(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authHeader: String,
        @Body request: OtpRequest
    ): Response<Unit>

    /**
     * Unlike sendOtp, this returns a parsed VerifyResponse body.
     */
    @POST("auth/v1/verify")
    suspend fun verifyOtp(
        @Header("apikey") apiKey: String,
        @Header("Authorization") authHeader: String,
        @Body request: VerifyRequest
    ): Response<VerifyResponse>
}
