/*
 * Holds the values read from a parcel as final fields that the constructor sets once: a version,
 * kernel and initrd entries, two paths, and CPU and RAM settings. It has no behaviour beyond
 * carrying them.
 */
package connection.support;

/**
 * The values ConnectionInfoCreator reads from a parcel.
 */
public final class InvocationRecord {
	public final int version;
	public final int kernelType;
	public final int sizeOfInitrd;
	public final long initrd;
	public final long kernel;
	public final String rootPath;
	public final String initPath;
	public final int defaultCpu;
	public final int maxRamSize;

	/**
	 * Each argument is stored as given, with no checks on range or null.
	 */
	public InvocationRecord(int version, int kernelType, int sizeOfInitrd, long initrd, long kernel, String rootPath, String initPath, int defaultCpu, int maxRamSize) {
		this.version = version;
		this.kernelType = kernelType;
		this.sizeOfInitrd = sizeOfInitrd;
		this.initrd = initrd;
		this.kernel = kernel;
		this.rootPath = rootPath;
		this.initPath = initPath;
		this.defaultCpu = defaultCpu;
		this.maxRamSize = maxRamSize;
	}
}
