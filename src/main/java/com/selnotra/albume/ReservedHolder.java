/*
 * Declares an empty final class with no fields or methods.
 */
package com.selnotra.albume;

public final class ReservedHolder
{
}
