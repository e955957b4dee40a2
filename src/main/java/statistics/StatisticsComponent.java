package statistics;

/** StatisticsFragment's injector: the fragment component implements it. */
public interface StatisticsComponent {
}
