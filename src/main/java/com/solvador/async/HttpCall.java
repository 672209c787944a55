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

/**
 * Thin wrapper that enqueues each ApiInterface call. Results arrive asynchronously through the
 * given Callback, which Retrofit delivers on the main thread on Android.
 */
public class HttpCall {
    ApiInterface service;
    /**
     * Stays empty when no user is saved, so the token-taking calls then send an empty value.
     */
    private String token ="";
    /**
     * The token is read only once, here. A user who logs in after this object exists gets no token
     * until a new HttpCall is created.
     */
    public HttpCall(Activity activity) {
        service = ApiClient.getClient(activity).create(ApiInterface.class);
        if(SharedPrefsManager.getUserObjFromSharedPreferences(activity)!=null){
            // The "Bearer " prefix is added once here, so every token-taking call below passes the
            // value unchanged.
            token = "Bearer " + SharedPrefsManager.getUserObjFromSharedPreferences(activity).getToken();
        }
    }


    /**
     * Sends no token. The same holds for getCountries, getCommitted, getRoles, getSubCommittes,
     * getOffices, getCities, register and resetPassword, so these all work before login.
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

    public void getSubCommittes(String id,Callback<GetSubCommittedResponse> handler) {
        service.getSubCommitte(id).enqueue(handler);
    }

    public void getOffices(String id,Callback<GetOfficeResponse> handler) {
        service.getOffices(id).enqueue(handler);
    }

    public void getCities(String id,Callback<GetCitiesResponse> handler) {
        service.getCities(id).enqueue(handler);
    }

    public void register(RegisterRequest registerRequest, Callback<RegisterResponse> handler) {
        service.register(registerRequest).enqueue(handler);
    }

    public void getOrphan(String id,Callback<GetOrphansResponse> handler) {
        service.getOrphan(id,token).enqueue(handler);
    }

    public void getScholars(String id,Callback<GetScholarResponse> handler) {
        service.getScholar(id,token).enqueue(handler);
    }

    public void getProjects(String id,Callback<GetProjectResponse> handler) {
        service.getProject(id,token).enqueue(handler);
    }

    public void getProfile(Callback<LoginResponse> handler) {
        service.getProfile(token).enqueue(handler);
    }

    public void getNotifications(String id,Callback<GetNotificationResponse> handler) {
        service.getNotification(id,token).enqueue(handler);
    }
    /**
     * Here and in chanePassword the token comes before the body, unlike the id-first calls. Keep
     * each call's argument order as ApiInterface declares it.
     */
    public void updateProfile(RegisterRequest registerRequest,Callback<UpdateProfileResponse> handler) {
        service.updateProfile(token,registerRequest).enqueue(handler);
    }

    public void chanePassword(ChangePasswordRequest changePasswordRequest,Callback<ChangePasswordResponse> handler) {
        service.changePassword(token,changePasswordRequest).enqueue(handler);
    }

    public void getOrphanProfileDetails(String id,Callback<OrphanProfileDetails> handler) {
        service.getOrphanProfile(id,token).enqueue(handler);
    }

    public void getScholarProfileDetails(String id,Callback<ScholarProfileDetails> handler) {
        service.getScholarProfile(id,token).enqueue(handler);
    }
    public void donate(String id, DonateRequest donateRequest, Callback<LoginResponse> handler) {
        service.donate(id,token,donateRequest).enqueue(handler);
    }

    public void setNotificationSeen(String id , Callback<GeneralResponse> handler){
        service.setNotificationSeen(id,token).enqueue(handler);
    }

     public void getProjectProfileDetails(String id , Callback<ProjectProfileDetails> handler){
        service.getPojectProfile(id,token).enqueue(handler);
     }

     public void getProjectContract(String id , Callback<ProjectContractResponse> handler){
        service.getProjectContract(id,token).enqueue(handler);
     }

    public void getInvestmentContract(String id , Callback<InvestmentContractResponse> handler){
        service.getInvestmentContract(id,token).enqueue(handler);
    }

    public void getProjectStages(String id , Callback<ProjectStageResponse> handler){
        service.getProjectStages(id,token).enqueue(handler);
    }

    public void getInvestmentStages(String id , Callback<InvestmentStageResponse> handler){
        service.getInvestmentStages(id,token).enqueue(handler);
    }

    public void getInvestments(String id , Callback<GetInvestmentResponse> handler){
        service.getInvestments(id,token).enqueue(handler);
    }

    public void getInvestmentProfileDetails(String id , Callback<InvestmentProfileDetails> handler){
        service.getInvestmentProfile(id,token).enqueue(handler);
    }

    public void getStatistics( String id ,Callback<StatisticsResponse> handler){
        service.getStatistics(id,token).enqueue(handler);
    }

    public void getInvestmentProfitDonation( String id , Callback<InvestmentDonationResponse> handler){
        service.getInvestmentProfitDonation(id,token).enqueue(handler);

    }

    public void resetPassword( String email , Callback<GeneralResponse> handler){
        service.resetPassword(email).enqueue(handler);
    }

    public void getOrphanNews ( String id , Callback<GetOrphanNewsResponse> handler){
        service.getOrphanNews(id,token).enqueue(handler);
    }

    public void getMainNews( String id , Callback<GetMainNewsResponse> handler){
        service.getMainNews(id,token).enqueue(handler);
    }

    public void getDonateValues(String id , Callback<DonateValuesResponse> handler){
        service.getDonateValues(id,token).enqueue(handler);
    }
}
