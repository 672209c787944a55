/*
 * Declares the charity API endpoints as Retrofit Call objects; Retrofit generates the
 * implementation, and each Call can run only once, through execute() or enqueue(). Fixed paths
 * resolve against the base URL of the Retrofit instance. Methods that take @Url let the caller
 * build the path at run time, with ids or query strings. Authenticated methods take the
 * Authorization header value as a parameter, so callers read the token and pass it on each call,
 * since the interface holds no state.
 */
package com.solvador.interfaces;

import com.solvador.model.ChangePasswordRequest;
import com.solvador.model.ChangePasswordResponse;
import com.solvador.model.DonateRequest;
import com.solvador.model.DonateValuesResponse;
import com.solvador.model.GeneralResponse;
import com.solvador.model.GetCitiesResponse;
import com.solvador.model.GetCommittedResponse;
import com.solvador.model.GetCountriesResponse;
import com.solvador.model.GetInvestmentResponse;
import com.solvador.model.GetMainNewsResponse;
import com.solvador.model.GetNotificationResponse;
import com.solvador.model.GetOfficeResponse;
import com.solvador.model.GetOrphanNewsResponse;
import com.solvador.model.GetOrphansResponse;
import com.solvador.model.GetProjectResponse;
import com.solvador.model.GetRolesResponse;
import com.solvador.model.GetScholarResponse;
import com.solvador.model.GetSubCommittedResponse;
import com.solvador.model.InvestmentContractResponse;
import com.solvador.model.InvestmentDonationResponse;
import com.solvador.model.InvestmentProfileDetails;
import com.solvador.model.InvestmentStageResponse;
import com.solvador.model.LoginRequest;
import com.solvador.model.LoginResponse;
import com.solvador.model.OrphanProfileDetails;
import com.solvador.model.ProjectContractResponse;
import com.solvador.model.ProjectProfileDetails;
import com.solvador.model.ProjectStageResponse;
import com.solvador.model.RegisterRequest;
import com.solvador.model.RegisterResponse;
import com.solvador.model.ScholarProfileDetails;
import com.solvador.model.StatisticsResponse;
import com.solvador.model.UpdateProfileResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Public lookups such as this one and getRoles send no Authorization header.
     */
    @GET("setting/countries")
    Call<GetCountriesResponse> getCountries();

    /**
     * The caller's string resolves against the base URL: "setting/cities" lands under api/, a
     * leading slash resolves against the host root and drops api/, and a full http URL replaces
     * the base entirely.
     */
    @GET
    Call<GetCitiesResponse> getCities(@Url String url);

    @GET("setting/roles")
    Call<GetRolesResponse> getRoles();

    @GET("main/committe")
    Call<GetCommittedResponse> getCommitted();

    /**
     * The header value is sent exactly as passed, so any scheme prefix such as Bearer must already
     * be in the string. A null token makes Retrofit omit the header instead of failing.
     */
    @GET
    Call<GetOrphanNewsResponse> getOrphanNews(@Url String url, @Header("Authorization") String token);

    @GET
    Call<GetMainNewsResponse> getMainNews(@Url String url, @Header("Authorization") String token);

    @POST
    Call<GetSubCommittedResponse> getSubCommitte(@Url String url);

    /**
     * login and getProfile both decode into LoginResponse, so one parsing path serves the login
     * reply and the profile reload.
     */
    @POST("donor/login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @GET("account/profile")
    Call<LoginResponse> getProfile(@Header("Authorization") String token);

    @POST
    Call<GetOfficeResponse> getOffices(@Url String url);

    @GET
    Call<GetOrphansResponse> getOrphan(@Url String url, @Header("Authorization") String token);

    @GET
    Call<GetScholarResponse> getScholar(@Url String url, @Header("Authorization") String token);

    @GET
    Call<GetInvestmentResponse> getInvestments(@Url String url, @Header("Authorization") String token);

    @GET
    Call<GetProjectResponse> getProject(@Url String url, @Header("Authorization") String token);

    @GET
    Call<OrphanProfileDetails> getOrphanProfile(@Url String url, @Header("Authorization") String token);

    @GET
    Call<ScholarProfileDetails> getScholarProfile(@Url String url, @Header("Authorization") String token);

    @GET
    Call<InvestmentProfileDetails> getInvestmentProfile(@Url String url, @Header("Authorization") String token);

    @GET
    Call<ProjectProfileDetails> getPojectProfile(@Url String url, @Header("Authorization") String token);

    @GET
    Call<InvestmentStageResponse> getInvestmentStages(@Url String url, @Header("Authorization") String token);

    @GET
    Call<ProjectStageResponse> getProjectStages(@Url String url, @Header("Authorization") String token);

    /**
     * The only method here that combines a dynamic URL, a token and a JSON body. The DonateRequest
     * is serialized by the converter the Retrofit instance was built with.
     */
    @POST
    Call<LoginResponse> donate(@Url String url, @Header("Authorization") String token, @Body DonateRequest donateRequest);

    @GET
    Call<DonateValuesResponse> getDonateValues(@Url String url, @Header("Authorization") String token);

    @GET
    Call<InvestmentContractResponse> getInvestmentContract(@Url String url, @Header("Authorization") String token);

    @GET
    Call<GetNotificationResponse> getNotification(@Url String url, @Header("Authorization") String token);

    /**
     * Sends no body; the caller's URL selects what is marked, and the reply is only a
     * GeneralResponse.
     */
    @POST
    Call<GeneralResponse> setNotificationSeen(@Url String url, @Header("Authorization") String token);

    @GET
    Call<ProjectContractResponse> getProjectContract(@Url String url, @Header("Authorization") String token);

    @GET
    Call<InvestmentDonationResponse> getInvestmentProfitDonation(@Url String url, @Header("Authorization") String token);

    /**
     * register and updateProfile share RegisterRequest as their body, but only updateProfile sends
     * a token.
     */
    @POST("account/create")
    Call<RegisterResponse> register(@Body RegisterRequest registerRequest);

    @POST("account/password/change")
    Call<ChangePasswordResponse> changePassword(@Header("Authorization") String token, @Body ChangePasswordRequest changePasswordRequest);

    @POST("account/profile/update")
    Call<UpdateProfileResponse> updateProfile(@Header("Authorization") String token, @Body RegisterRequest updateProfileRequest);

    @FormUrlEncoded
    @POST("account/password/reset")
    Call<GeneralResponse> resetPassword(@Field("email") String email);

    @GET
    Call<StatisticsResponse> getStatistics(@Url String url, @Header("Authorization") String token);

}
