/*
 * Empty class with no fields or methods.
 */
package com.prisarix.yatt.entity;

public class SacrificeResponseVO {
}
