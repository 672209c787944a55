/*
 * Wraps the Retrofit ApiInterface service so each screen passes a callback and gets the parsed
 * response asynchronously. The constructor takes the shared client from ApiClient and reads the
 * saved user once, building the authorization value that the signed-in calls forward. Login,
 * register, the country, committee, role, sub-committee, office and city lookups, and password
 * reset send no token. Each method enqueues its call and returns at once, and results arrive only
 * through the handler. The token is fixed when the object is built, so an instance created before
 * sign-in keeps sending an empty value; build a new HttpCall after the saved user changes.
 */
package com.solvador.async;

import android.app.Activity;

import com.solvador.helpers.SharedPrefsManager;
import com.solvador.interfaces.ApiInterface;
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

import retrofit2.Callback;

public class HttpCall {
    /**
     * Created from the single Retrofit instance, so every HttpCall shares one OkHttp client and
     * its timeouts.
     */
    ApiInterface service;
    /**
     * Stays empty when no user is saved; otherwise holds "Bearer " plus the stored token, so a
     * stored token abc gives "Bearer abc".
     */
    private String token ="";
    public HttpCall(Activity activity) {
        service = ApiClient.getClient(activity).create(ApiInterface.class);
        // Reads shared preferences twice, once for the null check and once to take the token.
        if(SharedPrefsManager.getUserObjFromSharedPreferences(activity)!=null){
            token = "Bearer " + SharedPrefsManager.getUserObjFromSharedPreferences(activity).getToken();
        }
    }


    /**
     * Retrofit's enqueue sends the request off the calling thread and on Android delivers
     * onResponse or onFailure to the main thread by default.
     */
    public void login(LoginRequest loginRequest, Callback<LoginResponse> handler) {
        service.login(loginRequest).enqueue(handler);
    }

    public void getCountries(Callback<GetCountriesResponse> handler) {
        service.getCountries().enqueue(handler);
    }

    public void getCommitted(Callback<GetCommittedResponse> handler) {
        service.getCommitted().enqueue(handler);
    }

    public void getRoles(Callback<GetRolesResponse> handler) {
        service.getRoles().enqueue(handler);
    }

    /**
     * The url is forwarded unchanged to ApiInterface, which defines how it combines with the base
     * URL; no token is sent.
     */
    public void getSubCommittes(String url,Callback<GetSubCommittedResponse> handler) {
        service.getSubCommitte(url).enqueue(handler);
    }

    public void getOffices(String url,Callback<GetOfficeResponse> handler) {
        service.getOffices(url).enqueue(handler);
    }

    public void getCities(String url,Callback<GetCitiesResponse> handler) {
        service.getCities(url).enqueue(handler);
    }

    public void register(RegisterRequest registerRequest, Callback<RegisterResponse> handler) {
        service.register(registerRequest).enqueue(handler);
    }

    /**
     * Signed-in calls pass the url first and the authorization value second, in the order
     * ApiInterface declares.
     */
    public void getOrphan(String url,Callback<GetOrphansResponse> handler) {
        service.getOrphan(url,token).enqueue(handler);
    }

    public void getScholars(String url,Callback<GetScholarResponse> handler) {
        service.getScholar(url,token).enqueue(handler);
    }

    public void getProjects(String url,Callback<GetProjectResponse> handler) {
        service.getProject(url,token).enqueue(handler);
    }

    /**
     * The profile comes back in the same LoginResponse shape that login returns, and only the
     * token identifies the user.
     */
    public void getProfile(Callback<LoginResponse> handler) {
        service.getProfile(token).enqueue(handler);
    }

    public void getNotifications(String url,Callback<GetNotificationResponse> handler) {
        service.getNotification(url,token).enqueue(handler);
    }
    /**
     * Here and in chanePassword the token comes before the body, unlike the url-first calls. Keep
     * each call's argument order as ApiInterface declares it.
     */
    public void updateProfile(RegisterRequest registerRequest,Callback<UpdateProfileResponse> handler) {
        service.updateProfile(token,registerRequest).enqueue(handler);
    }

    public void chanePassword(ChangePasswordRequest changePasswordRequest,Callback<ChangePasswordResponse> handler) {
        service.changePassword(token,changePasswordRequest).enqueue(handler);
    }

    /**
     * Details calls follow the same url-then-token order; the url selects which orphan, scholar,
     * project or investment is fetched.
     */
    public void getOrphanProfileDetails(String url,Callback<OrphanProfileDetails> handler) {
        service.getOrphanProfile(url,token).enqueue(handler);
    }

    public void getScholarProfileDetails(String url,Callback<ScholarProfileDetails> handler) {
        service.getScholarProfile(url,token).enqueue(handler);
    }
    /**
     * Takes three arguments, url then token then body, and parses the reply as a LoginResponse.
     */
    public void donate(String url, DonateRequest donateRequest, Callback<LoginResponse> handler) {
        service.donate(url,token,donateRequest).enqueue(handler);
    }

    /**
     * The url names the notification to mark as seen, and the reply is a GeneralResponse.
     */
    public void setNotificationSeen(String url , Callback<GeneralResponse> handler){
        service.setNotificationSeen(url,token).enqueue(handler);
    }

     public void getProjectProfileDetails(String url , Callback<ProjectProfileDetails> handler){
        service.getPojectProfile(url,token).enqueue(handler);
     }

     public void getProjectContract(String url , Callback<ProjectContractResponse> handler){
        service.getProjectContract(url,token).enqueue(handler);
     }

    public void getInvestmentContract(String url , Callback<InvestmentContractResponse> handler){
        service.getInvestmentContract(url,token).enqueue(handler);
    }

    /**
     * Project and investment stages and contracts use separate endpoints and response types, so
     * the matching handler type must be passed.
     */
    public void getProjectStages(String url , Callback<ProjectStageResponse> handler){
        service.getProjectStages(url,token).enqueue(handler);
    }

    public void getInvestmentStages(String url , Callback<InvestmentStageResponse> handler){
        service.getInvestmentStages(url,token).enqueue(handler);
    }

    public void getInvestments(String url , Callback<GetInvestmentResponse> handler){
        service.getInvestments(url,token).enqueue(handler);
    }

    public void getInvestmentProfileDetails(String url , Callback<InvestmentProfileDetails> handler){
        service.getInvestmentProfile(url,token).enqueue(handler);
    }

    /**
     * The url is supplied by the caller, so the same method serves whatever statistics path the
     * screen builds.
     */
    public void getStatistics( String url ,Callback<StatisticsResponse> handler){
        service.getStatistics(url,token).enqueue(handler);
    }

    public void getInvestmentProfitDonation( String url , Callback<InvestmentDonationResponse> handler){
        service.getInvestmentProfitDonation(url,token).enqueue(handler);

    }

    /**
     * Sends only the email and no token, so it works before anyone has signed in.
     */
    public void resetPassword( String email , Callback<GeneralResponse> handler){
        service.resetPassword(email).enqueue(handler);
    }

    public void getOrphanNews ( String url , Callback<GetOrphanNewsResponse> handler){
        service.getOrphanNews(url,token).enqueue(handler);
    }

    public void getMainNews( String url , Callback<GetMainNewsResponse> handler){
        service.getMainNews(url,token).enqueue(handler);
    }

    /**
     * Like the other signed-in calls, it sends an empty authorization value if this object was
     * built before sign-in.
     */
    public void getDonateValues(String url , Callback<DonateValuesResponse> handler){
        service.getDonateValues(url,token).enqueue(handler);
    }
}
