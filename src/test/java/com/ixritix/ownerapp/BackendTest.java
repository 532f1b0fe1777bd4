package com.ixritix.ownerapp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import entity.User_Info;
import server.Backend;
import util.Constant;
import webservice.Web_Servier;

import static org.junit.Assert.*;

/** Issue 4: the backend stand-in answers the app's form posts (plain JUnit). */
public class BackendTest {

    private static User_Info login(String pwd) {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("username", "13800000001"));
        form.add(new BasicNameValuePair("pwd", pwd));
        return Web_Servier.onGetInfo(form, "yezhulogin", User_Info.class);
    }

    @Test
    public void loginChecksThePassword() {
        Backend backend = Backend.start(0);
        try {
            Constant.WebServiceURL = backend.serviceUrl();
            User_Info wrong = login("654321"), right = login("123456");
            assertFalse(wrong.isBack());
            assertEquals("用户名或密码错误", wrong.getMessage());
            assertTrue(right.isBack());
            assertEquals("U001", right.getUid());
        } finally {
            backend.stop();
        }
    }
}
