/*
 * Builds and sends one multipart request for a filled-in chat form. submit walks every item of
 * every container and turns each file item into a file part. Each other handled kind becomes a
 * text part keyed by its variable, and the variable names are recorded in visit order. Two fixed
 * parts are then added: the constructor values as JSON under "dataToSend", and the recorded names
 * as a JSON array under "formFields". The result is null on an HTTP success, and SERVER_ERROR on a
 * non-success response or on any exception other than cancellation.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.form.FormSubmitRequest
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Locale

import api.FormUploadApi

import app.client.ApiClient

import domain.RequestStatus

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FormSubmitter(
    private val form: IChatFormItem,
    private val botId: String?,
    private val inputId: String?,
    private val journeyId: String?,
    private val languageCode: String?,
    private val messageType: String?,
    private val messageId: String?,
    private val nodeId: Int?,
    private val onSubmit: String?,
    private val originName: String?,
    private val respondName: String?,
    private val respondType: String?,
    private val sessionId: String?,
    private val sessionOnSubmit: Any?,
    private val socketId: String?,
    private val userInput: String?,
    private val groupId: String?,
) {
    /**
     * A null result means success and a non-null status means failure, so callers must read null
     * that way.
     */
    suspend fun submit(): RequestStatus? {
        try {
            // Keyed by variable, so a later item with the same variable overwrites the earlier
            // value here, while its name is appended to formFields again.
            val partMap = hashMapOf<String, RequestBody>()
            val fileParts = arrayListOf<MultipartBody.Part>()
            val formFields = arrayListOf<String>()

            form.formItemContainers.forEach { formItemsContainer ->
                formItemsContainer.formsItems.forEach { formItem ->
                    when (formItem) {
                        is IFormFileItem -> {
                            // File items without a file, MIME type or variable are skipped
                            // silently. An unparsable MIME string gives a null media type, and the
                            // part is then sent without a content type.
                            if (formItem.file != null && formItem.mimeType != null && formItem.variable != null) {
                                val requestFile = formItem.file!!.asRequestBody(formItem.mimeType!!.toMediaTypeOrNull())
                                val part =
                                    MultipartBody.Part.createFormData(formItem.variable!!, formItem.file!!.name, requestFile)
                                fileParts.add(part)
                            }
                        }
                        is IFormTextItem -> {
                            if (formItem.value != null && formItem.variable != null) {
                                val fullNum = StringBuilder()
                                // The prefix is prepended only for "tel" boxes with a non-blank
                                // prefix. For example, prefix "+1" and value "5550100" send "+1
                                // 5550100".
                                if (!formItem.prefixValue.isNullOrBlank() && formItem.textBoxTypeSelected == "tel") {
                                    fullNum.append(formItem.prefixValue)
                                    fullNum.append(" ")
                                }
                                fullNum.append(formItem.value)
                                partMap[formItem.variable!!] =
                                    fullNum.toString().toRequestBody(okhttp3.MultipartBody.FORM)
                                formFields.add(formItem.variable!!)
                            }
                        }
                        is IFormTextAreaItem -> {
                            if (formItem.value != null && formItem.variable != null) {
                                partMap[formItem.variable!!] =
                                    formItem.value!!.toRequestBody(okhttp3.MultipartBody.FORM)
                                formFields.add(formItem.variable!!)
                            }
                        }
                        is IFormCheckboxesItem -> {
                            // Labels of checked options are joined with commas in option order, so
                            // checked "Red" and "Blue" send "Red,Blue". With nothing checked, an
                            // empty string is still sent, as long as a variable is set.
                            val stringBuilder = StringBuilder()
                            formItem.options.forEach { checkableOption ->
                                if (checkableOption.isChecked) {
                                    // A comma is added only when the text built so far is not
                                    // blank, so a blank first label gets no separator after it.
                                    if (stringBuilder.isNotBlank()) {
                                        stringBuilder.append(",")
                                    }
                                    stringBuilder.append(checkableOption.label)
                                }
                            }
                            if (formItem.variable != null) {
                                partMap[formItem.variable!!] =
                                    stringBuilder.toString().toRequestBody(okhttp3.MultipartBody.FORM)
                                formFields.add(formItem.variable!!)
                            }
                        }
                        is IFormRadioButtonsItem -> {
                            // Joins the same way as the checkboxes, but takes each checked
                            // option's value instead of its label.
                            val stringBuilder = StringBuilder()
                            formItem.options.forEach {
                                if (it.isChecked) {
                                    if (stringBuilder.isNotBlank()) {
                                        stringBuilder.append(",")
                                    }
                                    stringBuilder.append(it.value)
                                }
                            }
                            if (formItem.variable != null) {
                                partMap[formItem.variable!!] =
                                    stringBuilder.toString().toRequestBody(okhttp3.MultipartBody.FORM)
                                formFields.add(formItem.variable!!)
                            }
                        }
                        is IFormDateItem -> {
                            if (formItem.selectedDate != null && formItem.variable != null) {
                                // Locale.US keeps the digits and month numbering the same on every
                                // device. The default time zone still decides which calendar day
                                // is written.
                                val dateString = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                    .format(formItem.selectedDate)
                                partMap[formItem.variable!!] = dateString.toRequestBody(okhttp3.MultipartBody.FORM)
                                formFields.add(formItem.variable!!)
                            }
                        }
                        is IFormDropDownItem -> {
                            if (formItem.variable != null) {
                                // The stored position indexes the options directly. An
                                // out-of-range position throws, and the catch below reports that
                                // as SERVER_ERROR.
                                val selectedOption = formItem.options[formItem.selectedOptionPosition]
                                if (selectedOption.value != null) {
                                    partMap[formItem.variable!!] =
                                        selectedOption.value!!.toRequestBody(okhttp3.MultipartBody.FORM)
                                    formFields.add(formItem.variable!!)
                                }
                            }
                        }
                    }
                }
            }

            // Arguments are positional, so their order must match FormSubmitRequest's constructor
            // parameters.
            val requestModel = FormSubmitRequest(
                botId,
                inputId,
                journeyId,
                languageCode,
                messageType,
                messageId,
                nodeId,
                onSubmit,
                originName,
                respondName,
                respondType,
                sessionId,
                sessionOnSubmit,
                socketId,
                userInput,
                groupId
            )
            // By default Gson leaves out null properties, so unset constructor values are absent
            // from the JSON rather than written as null.
            val json = Gson().toJson(requestModel)
            partMap["dataToSend"] = json.toRequestBody(okhttp3.MultipartBody.FORM)
            // Only variables of text-type parts are listed here. File parts are never added to
            // formFields.
            val formFieldsJsonString = Gson().toJson(formFields)
            partMap["formFields"] = formFieldsJsonString.toRequestBody(okhttp3.MultipartBody.FORM)
            // A new FormUploadApi service is created from the shared client's Retrofit instance on
            // every submit.
            val formUploadApi = ApiClient.provider.getInstance().retrofit.create(FormUploadApi::class.java)
            val resp = formUploadApi.uploadFormFiles(partMap, fileParts)
            // Only the HTTP status is checked. The response body is not read.
            return if (resp.isSuccessful) {
                null
            } else {
                RequestStatus.SERVER_ERROR
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the coroutine stops it, instead of being
            // reported as a server error.
            if (e is kotlin.coroutines.cancellation.CancellationException) throw e
            return RequestStatus.SERVER_ERROR
        }
    }
}
