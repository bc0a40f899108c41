package com.ts.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputOrControlResponseTest
{
    @Test
    public void passwordInputReachesTheResponseAndIsNoControlRequest()
    {
        InputOrControlResponse<PasswordInput> response =
                InputOrControlResponse.createInputResponse(PasswordInput.create("s3cret"));

        assertFalse(response.isControlRequest());
        assertEquals("s3cret", response.getResponse().getPassword());
    }

    @Test
    public void controlResponseCarriesTheRequestAndNoInput()
    {
        InputOrControlResponse<PasswordInput> response =
                InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator));

        assertTrue(response.isControlRequest());
        assertEquals(ControlRequestType.CancelAuthenticator, response.getControlRequest().getRequestType());
        assertNull(response.getResponse());
    }
}
