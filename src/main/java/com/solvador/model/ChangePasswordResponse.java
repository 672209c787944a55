/*
 * Adds nothing; only the status and message of GeneralResponse are read.
 */
package com.solvador.model;

public class ChangePasswordResponse extends GeneralResponse {
}
