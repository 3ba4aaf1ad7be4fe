package se.galriria.discgolf.client

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.ServerCourse

/**
 * The server's courses. Courses travel as the model's JSON, where "id" is the server's id.
 */
interface CourseService {
    /** The courses of a country, and of a state where the country has them; without holes. */
    @GET("courses")
    suspend fun getCourses(@Query("country") country: Int, @Query("state") state: Int): List<ServerCourse>

    @GET("courses/{id}")
    suspend fun getCourse(@Path("id") serverId: Long): Course

    /** Stores the course on the server; returns it with the server's id and update time. */
    @POST("courses")
    suspend fun saveCourse(@Body course: Course): Course
}
