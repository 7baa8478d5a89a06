// Stand-in for Etched's sound wrapper.
package gg.moonflower.etched.api.sound;

public class StopListeningSound {}
