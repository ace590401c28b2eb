/*
 * Carries no fields; it only serves as the data type of the user/close answer, whose data is never
 * read.
 */
package com.hjq.http.bean;

public class UserCloseBean {
}
