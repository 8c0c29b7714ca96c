/*
 * Runs apt with the ReqTraceApf factory over every .java file under a source root, with
 * compilation turned off. The file list comes from a recursive walk, and the paths are placed
 * after five fixed apt options.
 */
package org.garlalin.reqtrace;

import com.sun.tools.apt.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class UI {

	public static void main(String[] args) {
		String cp = "-cp";
		// args[0] is the base classpath and args[1] is the source root; fewer than two arguments
		// makes these lines fail.
		String cpValue = args[0];
		String factory = "-factory";
		String factoryValue = "org.garlalin.reqtrace.ReqTraceApf";
		String noCompile = "-nocompile";
		String rootSrcDir = args[1];
		
		Collection<String> javaFiles = searchJavaFiles(rootSrcDir);
		
		// Five option slots, then one slot for each file path.
		String[] aptArgs = new String[javaFiles.size() + 5];
		aptArgs[0] = cp;
		// The source root is appended to the classpath.
		aptArgs[1] = cpValue + File.pathSeparator + rootSrcDir;
		aptArgs[2] = factory;
		aptArgs[3] = factoryValue;
		aptArgs[4] = noCompile;
		
		copyTo(javaFiles, aptArgs);
		
		Main.main(aptArgs);
	}

	private static Collection<String> searchJavaFiles(String rootSrcDir) {
		Collection<String> files = new ArrayList<String>();

		File rootDir = new File(rootSrcDir);
		addJavaFiles(files, rootDir);
		
		return files;
	}

	private static void addJavaFiles(Collection<String> filePaths, File dir) {
		// A missing or non-directory root adds nothing, so apt gets the options only.
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile() && file.getName().endsWith(".java")) {
				filePaths.add(file.getPath());
			} else if (file.isDirectory()) {
				addJavaFiles(filePaths, file);
			}
		}
	}

	private static void copyTo(Collection<String> javaFiles, String[] aptArgs) {
		//starts at index 5, after the apt options
		int i = 5;
		for (String javaFile : javaFiles) {
			// With two files, they land at indexes 5 and 6.
			aptArgs[i++] = javaFile;
		}
	}

}
