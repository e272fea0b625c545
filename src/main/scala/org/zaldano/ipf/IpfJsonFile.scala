/*
 * Serialises named IpfParams into a pretty-printed JSON array and writes it to a file: toJson
 * builds one object per map entry through toJsonItem, with name, type, value and requirement, and
 * create writes the printed array.
 */
package org.zaldano.ipf

import play.api.libs.json._
import java.io.PrintWriter

object IpfJsonFile {
  private def toJsonItem(name: String, ipfParams: IpfParams): JsObject = {
    // Only pick parameters carry a value, their list of choices; field and toggle give JSON null.
    val value = ipfParams.fieldType match {
      case FieldType.Pick   => Json.toJson(ipfParams.pickList)
      case FieldType.Field  => JsNull
      case FieldType.Toggle => JsNull
    }

    val fieldTypeStr = ipfParams.fieldType match {
      case FieldType.Field  => "field"
      case FieldType.Toggle => "toggle"
      case FieldType.Pick   => "pick"
    }

    val requirement = ipfParams.message match {
      case Some(msg) => Json.toJson(msg)
      case None      => JsNull
    }

    Json.obj(
      "name"        -> name,
      "type"        -> fieldTypeStr,
      "value"       -> value,
      "requirement" -> requirement
    )
  }

  def toJson(params: Map[String, IpfParams]): JsArray = {
    val items = params.map { case (name, ipfParams) =>
      toJsonItem(name, ipfParams)
    }.toSeq
    JsArray(items)
  }

  def create(params: Map[String, IpfParams], jsonFilePath: String): Unit = {
    val jsonString = Json.prettyPrint(toJson(params))

    // The file is created or truncated, and the finally block closes it even if writing throws.
    val writer = new PrintWriter(jsonFilePath)
    try {
      writer.write(jsonString)
    } finally {
      writer.close()
    }
  }
}
