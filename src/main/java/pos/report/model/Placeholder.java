/*
 * Declares an empty package-private class with no members.
 */
package pos.report.model;

class Placeholder {
}
