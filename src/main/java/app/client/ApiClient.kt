/*
 * Wraps a built Retrofit instance and holds the shared provider plus the cached instance that
 * ApiClientProvider fills.
 */
package app.client

import retrofit2.Retrofit

class ApiClient(client: Retrofit) {

    val retrofit : Retrofit = client
    companion object{
        val provider = ApiClientProvider()
        @Volatile
        var instance : ApiClient? = null
    }
}
