/*
 * Declares an empty class with no fields or methods, so only its type can tell it apart.
 */
package com.zalravo.zczy_hz_minsys.message.entity;

public class RxBusUserInfo {
}
