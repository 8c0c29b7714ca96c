/*
 * Runs UI.main end to end on a throwaway source tree and checks the text it prints. It also checks
 * that UI.main needs two arguments and that ReqTest values can be read back by reflection.
 */
package org.garlalin.reqtrace;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class UITest {

	@Test
	public void tracesReqs() throws Exception {
		Path root = Files.createTempDirectory("src");
		Files.createDirectory(root.resolve("p"));
		Files.writeString(root.resolve("a.txt"), "x");
		Files.writeString(root.resolve("p/Foo.java"), "package p; import org.garlalin.reqtrace.Req;\n"
				+ "@Req(\"R0\") class Foo {\n"
				+ "@Req(\"R1\") Foo() {}\n"
				+ "@Req({ \"R1\", \"R2\" }) void run() {}\n"
				+ "@Req({}) void none() {}\n"
				+ "void plain() {}\n"
				+ "interface Bar { @Req(\"R3\") void go(); } }");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		UI.main(new String[] { "target/classes", root.toString() });
		assertEquals("Type p.Foo trace to R0 at Foo.java: line 2\n"
				+ "Method run trace to R1, R2 at Foo.java: line 4\n"
				+ "Method none trace to  at Foo.java: line 5\n"
				+ "Method go trace to R3 at Foo.java: line 7\n"
				+ "Constructor Foo trace to R1 at Foo.java: line 3\n", out.toString());
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void needsTwoArguments() {
		UI.main(new String[] { "target/classes" });
	}

	@ReqTest(reqs = { "R1", "R2" }, test = "t")
	@Test
	public void readsReqTest() throws Exception {
		ReqTest reqTest = getClass().getMethod("readsReqTest").getAnnotation(ReqTest.class);
		assertEquals("R2 t", reqTest.reqs()[1] + " " + reqTest.test());
	}

}
