/*
 * Closed set of three parameter kinds; sealed, so pattern matches are checked exhaustively.
 */
package org.zaldano.ipf

sealed trait FieldType

object FieldType {
  case object Field extends FieldType
  case object Toggle extends FieldType
  case object Pick extends FieldType
}
