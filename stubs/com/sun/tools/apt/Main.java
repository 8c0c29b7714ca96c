/*
 * Stand-in for apt, gone after Java 7: runs the JDK's compiler with a processor that shows the
 * sources to the -factory class through the mirror API.
 */
package com.sun.tools.apt;

import com.sun.mirror.apt.*;
import com.sun.mirror.util.*;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.util.Trees;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.*;
import java.util.*;

import javax.annotation.processing.*;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.*;
import javax.lang.model.util.ElementFilter;
import javax.tools.*;

public class Main extends AbstractProcessor {

	private static String factory;
	private Trees trees;

	public static void main(String[] args) {
		List<String> options = new ArrayList<String>();
		List<String> files = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-factory")) {
				factory = args[++i];
			} else if (args[i].endsWith(".java")) {
				files.add(args[i]);
			} else {
				// -nocompile becomes javac's -proc:only, so processing runs but no class files are
				// written.
				options.add(args[i].equals("-nocompile") ? "-proc:only" : args[i]);
			}
		}
		if (files.isEmpty()) {
			System.err.println("apt: no source files");
			return;
		}
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		JavaCompiler.CompilationTask task = javac.getTask(null, null, null, options, null,
				javac.getStandardFileManager(null, null, null).getJavaFileObjectsFromStrings(files));
		task.setProcessors(Collections.singleton(new Main()));
		task.call();
	}

	public Set<String> getSupportedAnnotationTypes() {
		return Collections.singleton("*");
	}

	public SourceVersion getSupportedSourceVersion() {
		return SourceVersion.latest();
	}

	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
		trees = Trees.instance(processingEnv);
		try {
			AnnotationProcessorFactory apf = (AnnotationProcessorFactory) Class.forName(factory)
					.getDeclaredConstructor().newInstance();
			List<Object> types = mirrors(ElementFilter.typesIn(round.getRootElements()));
			apf.getProcessorFor(Collections.emptySet(), mirror(AnnotationProcessorEnvironment.class, types)).process();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return false;
	}

	private <T> T mirror(Class<T> type, Object source) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new Mirror(source)));
	}

	private List<Object> mirrors(Collection<? extends Element> elements) throws ClassNotFoundException {
		List<Object> result = new ArrayList<Object>();
		for (Element e : elements) {
			ElementKind k = e.getKind();
			String kind = k.isClass() ? "Class" : k.isInterface() ? "Interface"
					: k == ElementKind.METHOD ? "Method" : "Constructor";
			result.add(mirror(Class.forName("com.sun.mirror.declaration." + kind + "Declaration"), e));
		}
		return result;
	}

	private class Mirror implements InvocationHandler {

		private final Object source;

		Mirror(Object source) {
			this.source = source;
		}

		@SuppressWarnings("unchecked")
		public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
			if (source instanceof List) {
				// Every environment method, not only getSpecifiedTypeDeclarations, returns this
				// same list of root types, unlike apt, whose environment also gives options, a
				// filer and a messager.
				return source; // the environment's specified type declarations
			}
			Element e = (Element) source;
			switch (method.getName()) {
			case "accept":
				Class<?> type = proxy.getClass().getInterfaces()[0];
				return DeclarationVisitor.class.getMethod("visit" + type.getSimpleName(), type).invoke(args[0], proxy);
			case "getSimpleName":
				return (e.getKind() == ElementKind.CONSTRUCTOR ? e.getEnclosingElement() : e).getSimpleName().toString();
			case "getQualifiedName":
				return ((TypeElement) e).getQualifiedName().toString();
			case "getAnnotation":
				return e.getAnnotation((Class<Annotation>) args[0]);
			case "getPosition":
				return mirror(SourcePosition.class, e);
			case "file":
				return new File(trees.getPath(e).getCompilationUnit().getSourceFile().toUri());
			case "line":
				CompilationUnitTree unit = trees.getPath(e).getCompilationUnit();
				return (int) unit.getLineMap().getLineNumber(trees.getSourcePositions().getStartPosition(unit, trees.getTree(e)));
			case "getMethods":
				return mirrors(ElementFilter.methodsIn(e.getEnclosedElements()));
			case "getConstructors":
				return mirrors(ElementFilter.constructorsIn(e.getEnclosedElements()));
			case "getNestedTypes":
				return mirrors(ElementFilter.typesIn(e.getEnclosedElements()));
			}
			// Any other mirror method gives an empty list or null here, where apt returns real
			// modifiers, fields, packages and so on.
			return method.getReturnType() == Collection.class ? Collections.emptyList() : null;
		}
	}

}
