package org.zaldano.ipf

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class ParamCliTest {
  private def parse(args: String*) = ParamCli.parseParams(args.toArray)

  @Test def parseParamsRules(): Unit = {
    assertEquals(Map("a" -> "1", "b" -> "x y"), parse("--params", " '( a = 1 , b = x y )' "))
    assertEquals(Map("a" -> "1"), parse("--params=\"(a=1)\"", "--params", "(b=2)"))
    assertEquals(Map.empty, parse("out.json"))
    assertEquals(Map.empty, parse("--params"))
    assertEquals(Map("a" -> "b=c", "e" -> ""), parse("--params", "(a=b=c, e=)"))
    assertEquals(Map("a" -> "2"), parse("--params", "(a=1, a=2)"))
    for (bad <- Seq("(a)", "(=1)"))
      assertTrue(assertThrows(classOf[IllegalArgumentException], () => parse("--params", bad))
        .getMessage.contains("Bad --params entry"))
  }
}
