/*
 * Holds one parameter's type, its pick choices and optional requirement message.
 */
package org.zaldano.ipf

case class IpfParams(
    fieldType: FieldType,
    pickList: List[String],
    message: Option[String]
)
