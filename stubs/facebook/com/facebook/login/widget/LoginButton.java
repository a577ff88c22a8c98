package com.facebook.login.widget;

/** Stand-in for the Facebook SDK's LoginButton, which the login dialog declares and never makes. */
public class LoginButton {
}
