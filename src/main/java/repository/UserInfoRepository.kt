package repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import model.UserComment
import model.UserInfo

/** Another user's public profile: their counts and their comments. */
interface UserInfoRepository {
    fun getUserInfo(userId: Long): Flow<UserInfo?>

    fun getUserComments(userId: Long): Flow<PagingData<UserComment>>
}
