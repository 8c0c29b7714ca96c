/*
 * Prints one trace line for each class, constructor or method that carries the Req annotation,
 * giving its kind, its name, its requirement ids and where it sits in the source. The three visit
 * callbacks all funnel into the private visit method, which quietly skips any declaration without
 * the annotation.
 */
package org.garlalin.reqtrace;

import com.sun.mirror.declaration.ClassDeclaration;
import com.sun.mirror.declaration.ConstructorDeclaration;
import com.sun.mirror.declaration.Declaration;
import com.sun.mirror.declaration.MethodDeclaration;
import com.sun.mirror.util.SimpleDeclarationVisitor;
import com.sun.mirror.util.SourcePosition;

class ListClassVisitor extends SimpleDeclarationVisitor {
	
	public void visitClassDeclaration(ClassDeclaration d) {
		visit(d, "Type", d.getQualifiedName());
	}

	public void visitConstructorDeclaration(ConstructorDeclaration d) {
		visit(d, "Constructor", d.getSimpleName());
	}

	public void visitMethodDeclaration(MethodDeclaration d) {
		visit(d, "Method", d.getSimpleName());
	}
	
	private void visit(Declaration d, String type, String name) {
		if (d.getAnnotation(Req.class) == null) {
			return;
		}
		
		String traceMsg = type + " " + name + " trace to " + getReq(d) + getPositionMessage(d.getPosition());
		System.out.println(traceMsg);
	}
	
	private String getPositionMessage(SourcePosition position) {
		return " at " + position.file().getName() + ": line " + position.line();
	}

	private String getReq(Declaration declaration) {
		Req req = declaration.getAnnotation(Req.class);
		return concat(req.value());
	}
	
	private String concat(String[] reqs) {
		String result = "";
		for (int i = 0; i < reqs.length; i++) {
			result += reqs[i] + ", ";
		}
		if (reqs.length > 0) {
			// Removes the trailing ", " left by the loop; an empty array skips this and yields "".
			result = result.substring(0, result.length() - 2);
		}
		return result;
	}
	
}
