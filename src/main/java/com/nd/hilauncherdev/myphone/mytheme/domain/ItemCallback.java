/*
 * One-method callback interface that hands a CategoryOption to its implementer.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

public interface ItemCallback {

	void onComplete (CategoryOption option);

}
