/*
 * Checks ParamCli: parseParams turning --params text into a map, main writing one JSON object per
 * parameter to the file named first, and parseSpec rejecting unknown type words.
 */
package org.zaldano.ipf

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.libs.json._
import java.nio.file.Files

class ParamCliTest {
  private def parse(args: String*) = ParamCli.parseParams(args.toArray)

  @Test def parseParamsRules(): Unit = {
    // Outer whitespace and single quotes are stripped and entries are split on commas and trimmed,
    // while "x y" keeps its inner space.
    assertEquals(Map("a" -> "1", "b" -> "x y"), parse("--params", " '( a = 1 , b = x y )' "))
    // With both forms present, only the --params=... value is used, with its double quotes
    // stripped, and (b=2) is dropped.
    assertEquals(Map("a" -> "1"), parse("--params=\"(a=1)\"", "--params", "(b=2)"))
    assertEquals(Map.empty, parse("out.json"))
    assertEquals(Map.empty, parse("--params"))
    // Entries split at the first '=' only, so a=b=c gives b=c, and e= gives an empty string.
    assertEquals(Map("a" -> "b=c", "e" -> ""), parse("--params", "(a=b=c, e=)"))
    assertEquals(Map("a" -> "2"), parse("--params", "(a=1, a=2)"))
    for (bad <- Seq("(a)", "(=1)"))
      assertTrue(assertThrows(classOf[IllegalArgumentException], () => parse("--params", bad))
        .getMessage.contains("Bad --params entry"))
  }

  @Test def mainWritesJsonFile(): Unit = {
    val out = Files.createTempFile("ipf", ".json")
    ParamCli.main(Array(out.toString, "--params",
      "(version = field=Must be semver, env = pick: dev | prod=Pick: one|other, dryRun = toggle)"))
    // Items are keyed by name, so the checks do not depend on output order.
    val items = Json.parse(Files.readString(out)).as[Seq[JsObject]].map(i => (i("name").as[String], i)).toMap
    assertEquals(Json.obj("name" -> "version", "type" -> "field", "value" -> JsNull, "requirement" -> "Must be semver"),
      items("version"))
    // Options before the first '=' are split on '|' and trimmed; the requirement after it keeps
    // its own '|' and ':'.
    assertEquals(Json.obj("name" -> "env", "type" -> "pick", "value" -> Json.arr("dev", "prod"), "requirement" -> "Pick: one|other"),
      items("env"))
    assertEquals(Json.obj("name" -> "dryRun", "type" -> "toggle", "value" -> JsNull, "requirement" -> JsNull),
      items("dryRun"))
  }

  @Test def parseSpecRejectsUnknownType(): Unit =
    assertTrue(assertThrows(classOf[IllegalArgumentException], () => ParamCli.parseSpec("box"))
      .getMessage.contains("'box'"))
}
