/*
 * Declares no fields or methods of its own; instances carry no data.
 */
package com.mitario.gxgq.model;

public class CommentEntity {

}
