/*
 * Declares no fields or methods.
 */
package com.mitario.gxgq.model;

public class CodeEntity {
}
