// Stand-in for the tools library's exception for a request not valid in the current state.
package de.obvara.tools.exception;

public class InvalidRequestException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidRequestException(String message) {
		super(message);
	}
}
