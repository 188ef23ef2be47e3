/*
 * Unchecked exception that carries only a message; requestPasswordReset lists it in its throws
 * clause.
 */
package com.raltedor.platformapplication.viewmodel;

public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }
}
