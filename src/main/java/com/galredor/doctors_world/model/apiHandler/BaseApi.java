/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each method describes one
 * request, and Retrofit builds the implementation and returns an unexecuted Call that the caller
 * must execute or enqueue. Most paths begin with a {lang} segment filled from the lang argument,
 * so each request is resolved against the base URL with the language first. Calls under patient/
 * identify the user through an Authorization header, while most doctor, favourite and listing
 * calls identify the device through a device_token form field instead. Form calls send their
 * arguments as an application/x-www-form-urlencoded body.
 */
package com.galredor.doctors_world.model.apiHandler;

import com.galredor.doctors_world.model.response.AddFavourite.AddFavourite;
import com.galredor.doctors_world.model.response.AddReview.AddReview;
import com.galredor.doctors_world.model.response.Categories.GetCats;
import com.galredor.doctors_world.model.response.CompleteProfileData.CompleteProfileData;
import com.galredor.doctors_world.model.response.DoctorCard.DoctorCard;
import com.galredor.doctors_world.model.response.DoctorContact.getContact;
import com.galredor.doctors_world.model.response.DoctorImages.DoctorImages;
import com.galredor.doctors_world.model.response.DoctorOverview.DoctorOverview;
import com.galredor.doctors_world.model.response.DoctorReviews.DoctorReviews;
import com.galredor.doctors_world.model.response.DoctorSimilar.DoctorSimilar;
import com.galredor.doctors_world.model.response.DoctorVideos.DoctorVideos;
import com.galredor.doctors_world.model.response.DoctorsByCat.DoctorsByCat;
import com.galredor.doctors_world.model.response.FavouriteList.FavouriteList;
import com.galredor.doctors_world.model.response.FilterData.FilterData;
import com.galredor.doctors_world.model.response.FilterResult.GetFilterResult;
import com.galredor.doctors_world.model.response.ForgetPassResponse;
import com.galredor.doctors_world.model.response.GetAppointment.GetAppointment;
import com.galredor.doctors_world.model.response.GetAppointments.GetAppointments;
import com.galredor.doctors_world.model.response.GetContacts.GetContact;
import com.galredor.doctors_world.model.response.GetEditInfo.GetEditInfo;
import com.galredor.doctors_world.model.response.GoogleToken;
import com.galredor.doctors_world.model.response.HandleAppointment.HandleAppointment;
import com.galredor.doctors_world.model.response.Help.GetHelp;
import com.galredor.doctors_world.model.response.Insurance.GetInsurenceResult;
import com.galredor.doctors_world.model.response.Langs.GetLanguages;
import com.galredor.doctors_world.model.response.LoginResponse.LoginResponse;
import com.galredor.doctors_world.model.response.LoginSocial.LoginSocial;
import com.galredor.doctors_world.model.response.MakeAppointment.MakeAppointment;
import com.galredor.doctors_world.model.response.Notification.GetNotification;
import com.galredor.doctors_world.model.response.NotificationList.GetNotificationList;
import com.galredor.doctors_world.model.response.ProfileUserData.ProfileUserData;
import com.galredor.doctors_world.model.response.RegisterResponse.RegisterResponse;
import com.galredor.doctors_world.model.response.RemoveFavourite;
import com.galredor.doctors_world.model.response.SendAppointment.SendAppointment;
import com.galredor.doctors_world.model.response.StringData;
import com.galredor.doctors_world.model.response.Tag.GetTagResult;
import com.galredor.doctors_world.model.response.UpdateInfoResponse;
import com.galredor.doctors_world.model.response.UpdatePassResponse;
import com.galredor.doctors_world.model.response.UploadFiles.UploadFiles;
import com.galredor.doctors_world.model.response.UserInfo.SaveDeviceId;
import com.galredor.doctors_world.model.response.UserInfo.SaveLanguage;
import com.galredor.doctors_world.model.response.doctorProfile.GetDoctorProfile;
import com.galredor.doctors_world.model.response.home.GetHomeData;
import com.galredor.doctors_world.model.response.hospitalProfile.GetHospitalProfile;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Declares no state; every method is independent, and the order of calls is left to callers, such
 * as logging in first to obtain whatever Authorization value the patient/ calls need.
 */
public interface BaseApi {

    /**
     * For example, lang "en" resolves the path to "en/patient/login" relative to the base URL, and
     * the body becomes email=…&password=…, with values form-encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/login")
    Call<LoginResponse> getLoginResponse(@Path("lang") String lang,
                                         @Field("email") String email,
                                         @Field("password") String password);


    /**
     * Sends a token obtained from an outside sign-in along with the name of the provider that
     * issued it, and gets back LoginSocial rather than the LoginResponse of the email login.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/login-social")
    Call<LoginSocial> getLoginSocial(@Path("lang") String lang,
                                     @Field("access_token") String access_token,
                                     @Field("provider") String provider);


    /**
     * Both password and password_confirm are passed through unchanged; nothing here checks that
     * they match, so any such check happens in the caller or on the server.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/register")
    Call<RegisterResponse> getRegisterResponse(@Path("lang") String lang,
                                               @Field("email") String email,
                                               @Field("password") String password,
                                               @Field("password_confirm") String password_confirm,
                                               @Field("mobile") String mobile);


    /**
     * Only the email is sent and no Authorization header, so this works before the user is logged
     * in.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/password/forget")
    Call<ForgetPassResponse> getForgetPassResponse(@Path("lang") String lang,
                                                   @Field("email") String email);


    /**
     * gender_id is a boxed Integer, so a null value leaves the field out of the body instead of
     * sending a number.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/profile/complete")
    Call<UpdateInfoResponse> sendCompleteProfile(@Path("lang") String lang,
                                                 @Header("Authorization") String authorization,
                                                 @Field("name") String name,
                                                 @Field("birth_day") String birth_day,
                                                 @Field("gender_id") Integer gender_id);

    /**
     * The GET calls have no body; the language and the Authorization header are all they send.
     */
    @GET("{lang}/patient/profile/show")
    Call<ProfileUserData> GetProfileData(@Path("lang") String lang,
                                         @Header("Authorization") String authorization);

    /**
     * Fetches data for the personal-info edit screen, paired with UpdatePersonalResponse below,
     * which posts the edited values back.
     */
    @GET("{lang}/patient/profile/edit-personal")
    Call<GetEditInfo> GetEditInfo(@Path("lang") String lang,
                                  @Header("Authorization") String authorization);

    /**
     * Fetches the logged-in patient's notifications through the Authorization header, unlike
     * getNotification further down, which sends only the language.
     */
    @GET("{lang}/patient/notifications")
    Call<GetNotificationList> GetNotificationList(@Path("lang") String lang,
                                                  @Header("Authorization") String authorization);

    /**
     * Shares the patient/profile/complete path with sendCompleteProfile; this GET reads the form
     * data, and the POST above submits it.
     */
    @GET("{lang}/patient/profile/complete")
    Call<CompleteProfileData> GetCompleteProfileData(@Path("lang") String lang,
                                                     @Header("Authorization") String authorization);

    /**
     * Sends the same name, birth_day and gender_id fields as sendCompleteProfile plus mobile and
     * email, all to one endpoint in one request.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/profile/update-personal")
    Call<UpdateInfoResponse> UpdatePersonalResponse(@Path("lang") String lang,
                                                    @Header("Authorization") String authorization,
                                                    @Field("name") String name,
                                                    @Field("birth_day") String birth_day,
                                                    @Field("gender_id") Integer gender_id,
                                                    @Field("mobile") String mobile,
                                                    @Field("email") String email);

    /**
     * Loads the current contact details that getUpdateContactsResponse later posts back.
     */
    @GET("{lang}/patient/profile/edit-contacts")
    Call<GetContact> GetContacts(@Path("lang") String lang,
                                 @Header("Authorization") String authorization);

    /**
     * The country, city and area ids go as strings, so callers pass them already converted, and a
     * null id is left out of the body.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/profile/update-contacts")
    Call<UpdateInfoResponse> getUpdateContactsResponse(@Path("lang") String lang,
                                                       @Header("Authorization") String authorization,
                                                       @Field("email") String email,
                                                       @Field("phone") String phone,
                                                       @Field("country_id") String country_id,
                                                       @Field("city_id") String city_id,
                                                       @Field("area_id") String area_id);


    /**
     * gender_id is a String here, while the other profile calls use Integer; either way it reaches
     * the server as text in the form body.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/profile/update-medical")
    Call<UpdateInfoResponse> getUpdateMedicalResponse(@Path("lang") String lang,
                                                      @Header("Authorization") String authorization,
                                                      @Field("name") String name,
                                                      @Field("birth_day") String birth_day,
                                                      @Field("gender_id") String gender_id,
                                                      @Field("type") String type);


    /**
     * The Authorization header is passed as given, so whatever prefix the server expects must
     * already be in the string.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/profile/update_password")
    Call<UpdatePassResponse> getUpdatePassResponse(@Path("lang") String lang,
                                                   @Header("Authorization") String authorization,
                                                   @Field("old_password") String old_password,
                                                   @Field("new_password") String new_password,
                                                   @Field("new_password_confirm") String new_password_confirm);

    /**
     * Registers a device token for the logged-in patient; device_type is a primitive int, so it is
     * always sent, and callers cannot leave it out.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/save_device_token")
    Call<UpdatePassResponse> getFbId(@Path("lang") String lang,
                                     @Header("Authorization") String authorization,
                                     @Field("device_token") String device_token,
                                     @Field("device_type") int device_type);

    /**
     * The path has no {lang} segment and no Authorization header, so it registers the device
     * anonymously; type is again a primitive int that is always present.
     */
    @FormUrlEncoded
    @POST("saveDevice")
    Call<SaveDeviceId> getUserId(@Field("device_token") String device_token,
                                 @Field("type") int type);

    @FormUrlEncoded
    @POST("{lang}/saveLanguage")
    Call<SaveLanguage> getUserLang(@Field("device_token") String device_token, @Path("lang") String lang);


    /**
     * A POST with no form fields, so the request body is empty and only the language in the path
     * varies.
     */
    @POST("{lang}/homeScreen")
    Call<GetHomeData> getHomeScreenData(@Path("lang") String lang);

    /**
     * page and category_id are boxed, so a null is dropped from the body; for example, page 2 and
     * category 5 give page=2&category_id=5 alongside the device token.
     */
    @FormUrlEncoded
    @POST("{lang}/doctorsByCategory")
    Call<DoctorsByCat> DoctorsByCat(@Path("lang") String lang,
                                    @Field("device_token") String device_token,
                                    @Field("page") Integer page,
                                    @Field("category_id") Integer category_id);

    /**
     * Takes no arguments besides the language and sends an empty POST body, as the other list
     * calls do.
     */
    @POST("{lang}/listCategories")
    Call<GetCats> getCats(@Path("lang") String lang);


    @POST("{lang}/listLanguages")
    Call<GetLanguages> getLanguages(@Path("lang") String lang);

    /**
     * Field names ending in [] follow an array convention, but each receives one String, so
     * exactly one value per key is sent, and a null argument removes that key entirely.
     */
    @FormUrlEncoded
    @POST("{lang}/applyFilter")
    Call<GetFilterResult> GetFilterResult(@Path("lang") String lang,
                                          @Field("device_token") String device_token,
                                          @Field("page") Integer page,
                                          @Field("name") String name,
                                          @Field("city_id[]") String city_id,
                                          @Field("area_id[]") String area_id,
                                          @Field("category_id[]") String category_id,
                                          @Field("gender[]") String gender,
                                          @Field("job_title_id[]") String job_title_id,
                                          @Field("language_id[]") String language_id,
                                          @Field("tags[]") String tag_id,
                                          @Field("insurances[]") String insurance);

    /**
     * Posts to the same applyFilter path as GetFilterResult but sends only name and page, so the
     * server receives no filter keys at all.
     */
    @FormUrlEncoded
    @POST("{lang}/applyFilter")
    Call<GetFilterResult> SendKeyword(@Path("lang") String lang,
                                      @Field("device_token") String device_token,
                                      @Field("page") Integer page,
                                      @Field("name") String name);

    /**
     * doctor_id is a boxed Integer here, while the similar, overview and review calls below take
     * it as a String.
     */
    @FormUrlEncoded
    @POST("{lang}/doctorProfile")
    Call<GetDoctorProfile> getDoctorProfile(@Path("lang") String lang,
                                            @Field("device_token") String device_token,
                                            @Field("doctor_id") Integer doctor_id);


    /**
     * Unlike getDoctorProfile, the doctor id arrives as a String, so callers must convert it
     * first.
     */
    @FormUrlEncoded
    @POST("{lang}/similarDoctors")
    Call<DoctorSimilar> DoctorSimilar(@Path("lang") String lang,
                                      @Field("device_token") String device_token,
                                      @Field("doctor_id") String doctor_id);

    /**
     * Sends the same device_token and doctor_id pair as DoctorSimilar, differing only in path and
     * response type.
     */
    @FormUrlEncoded
    @POST("{lang}/doctorOverview")
    Call<DoctorOverview> DoctorOverview(@Path("lang") String lang,
                                        @Field("device_token") String device_token,
                                        @Field("doctor_id") String doctor_id);

    /**
     * Sends no device token, only the doctor id, unlike the review and overview calls.
     */
    @FormUrlEncoded
    @POST("{lang}/listVideos")
    Call<DoctorVideos> DoctorVideos(@Path("lang") String lang,
                                    @Field("doctor_id") String doctor_id);


    /**
     * The language fills the {lang} placeholder, like the other list calls.
     */
    @FormUrlEncoded
    @POST("{lang}/listImages")
    Call<DoctorImages> DoctorImages(@Path("lang") String lang,
                                    @Field("doctor_id") String doctor_id);


    /**
     * Includes the device token alongside the doctor id, whereas the video and image lists send
     * the id alone.
     */
    @FormUrlEncoded
    @POST("{lang}/listReview")
    Call<DoctorReviews> DoctorReviews(@Path("lang") String lang,
                                      @Field("device_token") String device_token,
                                      @Field("doctor_id") String doctor_id);

    @Multipart
    @POST("{lang}/patient/profile/upload_image")
    Call<UploadFiles> UploadFile(@Path("lang") String lang,
                                 @Header("Authorization") String authorization,
                                 @Part MultipartBody.Part file);


    /**
     * Has no {lang} segment and no Authorization header; the reviewer's name and email travel in
     * the form body, and rate is a String.
     */
    @FormUrlEncoded
    @POST("addReview")
    Call<AddReview> AddReview(@Field("name") String name,
                              @Field("email") String email,
                              @Field("rate") String rate,
                              @Field("comment") String comment,
                              @Field("device_token") String device_token,
                              @Field("doctor_id") String doctor_id);

    /**
     * The response type is the lowercase getContact model, distinct from the GetContact returned
     * by GetContacts.
     */
    @FormUrlEncoded
    @POST("{lang}/doctorContact")
    Call<getContact> getContact(@Path("lang") String lang,
                                @Field("doctor_id") String doctor_id);

    /**
     * Language is the only input, and the POST is sent with an empty body.
     */
    @POST("{lang}/about")
    Call<GetHelp> GetHelp(@Path("lang") String lang);

    /**
     * Loads the option lists a filter screen can offer, which GetFilterResult then sends back as
     * ids.
     */
    @POST("{lang}/filterData")
    Call<FilterData> FilterData(@Path("lang") String lang);

    /**
     * Reuses applyFilter with a single tag field, named tag rather than tags[] as in
     * GetFilterResult, and parses the reply as GetTagResult.
     */
    @FormUrlEncoded
    @POST("{lang}/applyFilter")
    Call<GetTagResult> GetTagResult(@Path("lang") String lang,
                                    @Field("device_token") String device_token,
                                    @Field("tag") String tag);

    /**
     * Also reuses applyFilter, sending one insurance value under the key insurance instead of
     * insurances[].
     */
    @FormUrlEncoded
    @POST("{lang}/applyFilter")
    Call<GetInsurenceResult> GetInsurenceResult(@Path("lang") String lang,
                                                @Field("device_token") String device_token,
                                                @Field("insurance") String insurance);

    /**
     * Same device_token and doctor_id pair as the other doctor calls, with its own path and
     * response model.
     */
    @FormUrlEncoded
    @POST("{lang}/doctorCard")
    Call<DoctorCard> DoctorCard(@Path("lang") String lang,
                                @Field("device_token") String device_token,
                                @Field("doctor_id") String doctor_id);

    /**
     * Favourites are keyed by the device token rather than an Authorization header, so they belong
     * to the device, not to a logged-in account.
     */
    @FormUrlEncoded
    @POST("{lang}/addFavourite")
    Call<AddFavourite> AddFavourite(@Path("lang") String lang,
                                    @Field("device_token") String device_token,
                                    @Field("doctor_id") String doctor_id);

    /**
     * Lists the favourites stored under this device token, which AddFavourite and RemoveFavourite
     * change.
     */
    @FormUrlEncoded
    @POST("{lang}/listFavourite")
    Call<FavouriteList> FavouriteList(@Path("lang") String lang,
                                      @Field("device_token") String device_token);

    /**
     * Takes the same arguments as AddFavourite, so adding and removing differ only by path.
     */
    @FormUrlEncoded
    @POST("{lang}/removeFavourite")
    Call<RemoveFavourite> RemoveFavourite(@Path("lang") String lang,
                                          @Field("device_token") String device_token,
                                          @Field("doctor_id") String doctor_id);

    /**
     * Sends only the language, with no device token and no Authorization header, so the result
     * cannot depend on the user.
     */
    @POST("{lang}/listNotifications")
    Call<GetNotification> getNotification(@Path("lang") String lang);


    /**
     * Starts a booking for a doctor using the device token, before any of the appointment calls
     * that need an Authorization header.
     */
    @FormUrlEncoded
    @POST("{lang}/appointment")
    Call<MakeAppointment> MakeAppointment(@Path("lang") String lang,
                                          @Field("device_token") String device_token,
                                          @Field("doctor_id") String doctor_id);

    /**
     * Has no {lang} segment and no Authorization header; every argument, including date and time,
     * goes as a caller-formatted string.
     */
    @FormUrlEncoded
    @POST("handleAppointment")
    Call<SendAppointment> SendAppointment(@Field("device_token") String device_token,
                                          @Field("doctor_id") String doctor_id,
                                          @Field("name") String name,
                                          @Field("mobile") String mobile,
                                          @Field("visit_reason_id") String visit_reason_id,
                                          @Field("workplace_id") String workplace_id,
                                          @Field("date") String date,
                                          @Field("time") String time);

    /**
     * The appointment id is a boxed Integer, so passing null sends the request without that field.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/appointment/cancel")
    Call<StringData> CancelAppointment(@Path("lang") String lang,
                                       @Header("Authorization") String authorization,
                                       @Field("appointment_id") Integer appointment_id);


    /**
     * Authenticated booking: unlike SendAppointment, it carries the Authorization header and an
     * email, sends doctor_id as an Integer, and has no visit reason or workplace.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/handleAppointment")
    Call<HandleAppointment> HandleAppointment(@Path("lang") String lang,
                                              @Header("Authorization") String authorization,
                                              @Field("name") String name,
                                              @Field("email") String email,
                                              @Field("mobile") String mobile,
                                              @Field("date") String date,
                                              @Field("time") String time,
                                              @Field("doctor_id") Integer doctor_id);

    /**
     * Sends both the Authorization header and the device token; rate and entity_rate are boxed
     * Integers that are dropped from the body if null.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/addReview")
    Call<StringData> SendReview(@Path("lang") String lang,
                                @Header("Authorization") String authorization,
                                @Field("device_token") String device_token,
                                @Field("appointment_id") Integer appointment_id,
                                @Field("rate") Integer rate,
                                @Field("entity_rate") Integer entity_rate,
                                @Field("comment") String comment);

    /**
     * Lists the patient's appointments, whose ids feed GetAppointment, CancelAppointment and
     * SendReview.
     */
    @GET("{lang}/patient/appointment/list")
    Call<GetAppointments> GetAppointments(@Path("lang") String lang,
                                          @Header("Authorization") String authorization);


    /**
     * Uses POST with a form body for a read, because the appointment id travels as a field rather
     * than in the path.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/appointment/data")
    Call<GetAppointment> GetAppointment(@Path("lang") String lang,
                                        @Header("Authorization") String authorization,
                                        @Field("appointment_id") Integer appointment_id);


    /**
     * Sends a single message field with the Authorization header, like the other patient calls.
     */
    @FormUrlEncoded
    @POST("{lang}/patient/contact")
    Call<StringData> SendContact(@Path("lang") String lang,
                                 @Header("Authorization") String authorization,
                                 @Field("message") String message
    );

    /**
     * entity_id is a boxed Integer; the device token is sent as with the public doctor calls, and
     * no Authorization header is sent.
     */
    @FormUrlEncoded
    @POST("{lang}/entityProfile")
    Call<GetHospitalProfile> getHospitalProfile(@Path("lang") String lang,
                                                @Field("device_token") String device_token,
                                                @Field("entity_id") Integer entity_id);

    /**
     * The fields are those of an OAuth 2.0 authorization-code exchange; the relative path token
     * resolves against this Retrofit instance's base URL, so it only reaches a token server when
     * the instance is built with that server as its base.
     */
    @FormUrlEncoded
    @POST("token")
    Call<GoogleToken> getGoogleAccessToken(@Field("grant_type") String grant_type,
                                           @Field("client_id") String client_id,
                                           @Field("client_secret") String client_secret,
                                           @Field("redirect_uri") String redirect_uri,
                                           @Field("code") String code
    );

}
