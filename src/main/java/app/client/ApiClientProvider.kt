/*
 * Lazily builds one shared ApiClient with a logging OkHttp client and Gson JSON conversion, using
 * double-checked locking on the volatile ApiClient.instance.
 */
package app.client

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientProvider {
    fun getInstance() : ApiClient{
        var instance = ApiClient.instance
        if(instance == null){
            // The second read inside the lock stops two threads that both saw null from each
            // building a client.
            synchronized(this){
                instance = ApiClient.instance
                if(instance == null) {
                    val httpLoggingInterceptor = HttpLoggingInterceptor()
                    // BODY level logs headers and full bodies of every request and response.
                    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                        .readTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                        .connectTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                        .addInterceptor(httpLoggingInterceptor)
                        .build()
                    val retrofit: Retrofit = Retrofit.Builder()
                        .baseUrl(BackendUrl.or("https://backend.example") + "/")
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    instance = ApiClient(retrofit)
                    // Stored only after full construction; the volatile field lets other threads
                    // see the finished client.
                    ApiClient.instance = instance
                }
            }
        }
        return instance!!
    }
}
