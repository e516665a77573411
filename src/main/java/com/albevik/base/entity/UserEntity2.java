/*
 * Declares an empty class with no fields or methods.
 */
package com.albevik.base.entity;

public class UserEntity2 {
}
