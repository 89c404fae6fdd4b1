package uchicago.src.sim.analysis;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import uchicago.src.sim.engine.SimModelImpl;

// Stand-in for Repast 3's DataRecorder: record keeps a row of the current tick and each source's
// value; writeToFile appends the rows kept since the last write, with a header line when it
// creates the file.

public class DataRecorder {

	private final String fileName;
	private final SimModelImpl model;
	private final LinkedHashMap<String, DataSource> sources =new LinkedHashMap<>();
	private final StringBuilder rows =new StringBuilder();

	public DataRecorder(String fileName, SimModelImpl model) {
		this.fileName =fileName;
		this.model =model;
	}

	public void addObjectDataSource(String name, DataSource source) {
		sources.put(name, source);
	}

	public void record() {
		rows.append(model.getSchedule().getCurrentTick());
		for (DataSource source : sources.values()) {
			rows.append(',').append(source.execute()); }
		rows.append('\n');
	}

	public void writeToFile() throws IOException {
		File file =new File(fileName);
		boolean created =!file.exists();
		try (FileWriter out =new FileWriter(file, true)) {
			if (created) {
				out.write("tick," +String.join(",", sources.keySet()) +"\n"); }
			out.write(rows.toString());
		}
		rows.setLength(0);
	}
}
