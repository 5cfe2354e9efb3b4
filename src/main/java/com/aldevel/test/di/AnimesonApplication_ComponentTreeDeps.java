/*
 * Declares no fields or methods, so it carries no state or behavior.
 */
package com.aldevel.test.di;

class AnimesonApplication_ComponentTreeDeps {
}
