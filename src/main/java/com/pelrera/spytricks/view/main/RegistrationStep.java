/*
 * Three registration stages, declared in the order START, CODE, NEW_PASSWORD.
 */
package com.pelrera.spytricks.view.main;

enum RegistrationStep {
	START, 
	CODE, 
	NEW_PASSWORD
}
