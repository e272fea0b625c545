/*
 * Turns a command line of an output path and a --params list into a JSON file: main takes the
 * path, parseParams yields name-to-spec pairs, parseSpec turns each spec into IpfParams and
 * IpfJsonFile.create writes them. Any IllegalArgumentException, including a failed require check,
 * ends the program with a message on stderr and exit status 1.
 */
package org.zaldano.ipf

object ParamCli {
  private def stripOuterQuotes(s: String): String = {
    val t = s.trim
    if ((t.startsWith("'") && t.endsWith("'")) || (t.startsWith("\"") && t.endsWith("\""))) {
      t.substring(1, t.length - 1).trim
    } else t
  }

  def parseParams(args: Array[String]): Map[String, String] = {
    // Accepts --params=VALUE or --params VALUE; only the first occurrence counts, and a bare
    // --params at the end gives no parameters.
    val idx = args.indexWhere(a => a == "--params" || a.startsWith("--params="))
    val rawOpt: Option[String] =
      if (idx < 0) None
      else {
        val a = args(idx)
        if (a.startsWith("--params=")) Some(a.drop("--params=".length))
        else if (idx + 1 < args.length) Some(args(idx + 1))
        else None
      }

    rawOpt match {
      case None => Map.empty
      case Some(raw0) =>
        val cleaned = stripOuterQuotes(raw0)
        val inner = cleaned.stripPrefix("(").stripSuffix(")").trim
        if (inner.isEmpty) Map.empty
        else {
          // Split by commas, parse k=v, trim whitespace around key and value.
          inner
            .split(",")
            .iterator
            .map(_.trim)
            .filter(_.nonEmpty)
            .map { entry =>
              // Only the first '=' splits, so 'c = pick: x | y = Choose' gives key 'c' and value
              // 'pick: x | y = Choose'; a missing key or '=' fails the require, and a repeated key
              // keeps its last value after toMap.
              val parts = entry.split("=", 2).map(_.trim)
              require(parts.length == 2 && parts(0).nonEmpty, s"Bad --params entry: '$entry' (expected: key = value)")
              parts(0) -> parts(1)
            }
            .toMap
        }
    }
  }

  def parseSpec(spec: String): IpfParams = {
    // The first '=' splits off the message, so the message may hold ':' and '|'.
    val (typed, message) = spec.split("=", 2) match {
      case Array(t, m) => (t, Some(m.trim))
      case Array(t)    => (t, None)
    }
    // For example 'pick: a | b ' gives word 'pick' and the list List(a, b).
    val (word, pickList) = typed.split(":", 2) match {
      case Array(w, l) => (w.trim, l.split("\\|").map(_.trim).toList)
      case Array(w)    => (w.trim, Nil)
    }
    val fieldType = word match {
      // An empty type word means a plain field.
      case "field" | "" => FieldType.Field
      case "toggle"     => FieldType.Toggle
      case "pick"       => FieldType.Pick
      case other        => throw new IllegalArgumentException(s"Unknown type '$other' (expected: field, toggle or pick)")
    }
    IpfParams(fieldType, pickList, message)
  }

  def main(args: Array[String]): Unit = {
    try {
      val path = args.headOption.filterNot(_.startsWith("--")).getOrElse(
        throw new IllegalArgumentException("Missing output file path (usage: <file> --params \"(name = spec, ...)\")"))
      IpfJsonFile.create(parseParams(args.tail).map { case (name, spec) => name -> parseSpec(spec) }, path)
    } catch {
      case e: IllegalArgumentException =>
        System.err.println(s"Error: ${e.getMessage}")
        sys.exit(1)
    }
  }
}
