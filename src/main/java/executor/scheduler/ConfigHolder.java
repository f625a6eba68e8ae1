/*
 * Holds one Config instance, built when this class is first initialized.
 */
package executor.scheduler;

public final class ConfigHolder {
    public final static Config configInstance = new Config();
}
