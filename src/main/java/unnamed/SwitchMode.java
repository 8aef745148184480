/*
 * Three values for a switch setting: On, Off and Auto.
 */
package unnamed;

public enum SwitchMode {
    On,
    Off,
    Auto;
}
