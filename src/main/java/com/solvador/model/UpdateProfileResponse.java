/*
 * Reuses GeneralResponse unchanged as the reply type of a profile update.
 */
package com.solvador.model;

public class UpdateProfileResponse extends GeneralResponse {
}
