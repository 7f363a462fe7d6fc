/*
 * Callback passed to Communicator.confirm, with one method for each answer.
 */
package com.briladex.world2;

public interface ConfirmInterface {
	
	public void yes();

	public void no();
}
