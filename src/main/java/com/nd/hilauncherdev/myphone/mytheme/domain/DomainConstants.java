/*
 * An empty final class; it declares no constants or other members.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

public final class DomainConstants {

}
