// Stand-in for an unidentified outside class (obfuscated o1.g_2) that the app constructs at start
// and in PreferenceStore and never uses; nothing is known of it beyond its no-argument constructor.
package o1

class g_2
