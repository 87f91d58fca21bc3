/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.dalvavia.remind.bean;

public class LoginBeanEvent {
}
