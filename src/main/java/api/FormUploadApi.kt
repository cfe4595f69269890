/*
 * Declares one multipart upload that sends text fields and file parts together in a single POST.
 */
package api

import ai.lanromex.openbot.model.pojos.external.apiresponses.form.FormSubmitResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface FormUploadApi {
    /**
     * Each map key becomes a part name, while each file Part must carry its own name, as
     * MultipartBody.Part.createFormData sets.
     */
    @Multipart
    @POST("chatbot_backend/form_file_upload")
    suspend fun uploadFormFiles(
            @PartMap formFields: Map<String, @JvmSuppressWildcards RequestBody>,
            @Part files: List<MultipartBody.Part>
    ): Response<FormSubmitResponse>
}
