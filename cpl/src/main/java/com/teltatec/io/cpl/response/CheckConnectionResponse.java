package com.teltatec.io.cpl.response;

/**
 * Carries only the service exceptions of the check; none means the connection works.
 */
public class CheckConnectionResponse extends Response {
}
