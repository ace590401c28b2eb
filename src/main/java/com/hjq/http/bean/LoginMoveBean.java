package com.hjq.http.bean;

/**
 * The answer to a login move: the player's data after the old account's balance moved in.
 */
public class LoginMoveBean extends UserDetailBean {
}
