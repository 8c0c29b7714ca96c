/*
 * Builds the apt processor that traces Req annotations: it takes no options and claims only Req.
 * Its processor walks each type declaration given to the tool, with members and nested types, and
 * hands every declaration to a ListClassVisitor before its members, doing nothing after them.
 */
package org.garlalin.reqtrace;

import com.sun.mirror.apt.AnnotationProcessor;
import com.sun.mirror.apt.AnnotationProcessorEnvironment;
import com.sun.mirror.apt.AnnotationProcessorFactory;
import com.sun.mirror.declaration.AnnotationTypeDeclaration;
import com.sun.mirror.declaration.TypeDeclaration;
import com.sun.mirror.util.DeclarationVisitors;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class ReqTraceApf implements AnnotationProcessorFactory {

	public Collection<String> supportedOptions() {
		return Collections.emptyList();
	}

	public Collection<String> supportedAnnotationTypes() {
		return Collections.singletonList(Req.class.getName());
	}

	/**
	 * The annotation set is ignored; only the types the environment names are scanned.
	 */
	public AnnotationProcessor getProcessorFor(Set<AnnotationTypeDeclaration> atds,
			final AnnotationProcessorEnvironment env) {
		return new AnnotationProcessor() {
			public void process() {
				for (TypeDeclaration typeDecl : env.getSpecifiedTypeDeclarations()) {
					typeDecl.accept(DeclarationVisitors.getDeclarationScanner(new ListClassVisitor(),
							DeclarationVisitors.NO_OP));
				}
			}
		};
	}

}
