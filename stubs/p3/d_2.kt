// Stand-in for kotlin.reflect.KDeclarationContainer as the marker the copied ClassReference uses
// (no members are used; the real one would demand `members`).
package p3

interface d_2
